// Stand-in for eyelib's MolangBinder: checks assignment targets and where break/continue stand.
package io.github.tt432.eyelib.molang.compiler.binding;

import io.github.tt432.eyelib.molang.compiler.common.MolangRootAliasCanonicalizer;
import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst;
import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst.*;

import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MolangBinder {
    private static final Set<String> WRITABLE_ROOTS = Set.of("variable", "temp", "context");

    public BindResult bind(MolangAst ast, BindDiagnosticsMode mode) {
        List<BindDiagnostic> out = new ArrayList<>();
        walk(ast.root(), false, out);
        return new BindResult(List.copyOf(out));
    }

    // Walks every node over its record components; only a loop's or for_each's "body" is in the loop.
    private static void walk(Object node, boolean inLoop, List<BindDiagnostic> out) {
        if (node instanceof List<?> list) list.forEach(item -> walk(item, inLoop, out));
        if (!(node instanceof Record record)) return;
        if (node instanceof AssignmentExpr a && !writable(a.target())) {
            out.add(error("invalid_assignment_target", "only variable., temp. and context. members can be assigned"));
        }
        if (!inLoop && (node instanceof BreakStmt || node instanceof ContinueStmt)) {
            String keyword = node instanceof BreakStmt ? "break" : "continue";
            out.add(error(keyword + "_outside_loop", keyword + " outside of loop or for_each"));
        }
        boolean loop = node instanceof LoopExpr || node instanceof ForEachExpr;
        for (RecordComponent component : record.getClass().getRecordComponents()) {
            try {
                walk(component.getAccessor().invoke(record), inLoop || loop && component.getName().equals("body"), out);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // A member chain rooted at variable/temp/context, also on the right of "->" (another entity's).
    private static boolean writable(Expr target) {
        if (target instanceof ArrowAccessExpr arrow) return writable(arrow.right());
        Expr root = target;
        while (root instanceof MemberAccessExpr member) root = member.owner();
        return root != target && root instanceof IdentifierExpr id
                && WRITABLE_ROOTS.contains(MolangRootAliasCanonicalizer.canonicalizeQualifiedNameRoot(id.name()));
    }

    private static BindDiagnostic error(String code, String message) {
        return new BindDiagnostic(BindDiagnostic.Severity.ERROR, code, message);
    }
}
