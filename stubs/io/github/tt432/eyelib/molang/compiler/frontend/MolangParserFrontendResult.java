// Stand-in for eyelib's MolangParserFrontendResult: the parsed tree, empty when the text does not parse.
package io.github.tt432.eyelib.molang.compiler.frontend;

import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst;

import java.util.Optional;

public record MolangParserFrontendResult(Optional<MolangAst> ast) {
}
