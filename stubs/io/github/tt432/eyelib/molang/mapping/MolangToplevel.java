// Stand-in for eyelib's MolangToplevel: the bare top-level Molang names (none are needed here).
package io.github.tt432.eyelib.molang.mapping;

// Mocha folds true/false into numbers and the frontend turns this, loop and for_each into nodes.
public final class MolangToplevel {
}
