// Stand-in for eyelib's MolangAst: the parsed Molang tree (expressions and statements).
package io.github.tt432.eyelib.molang.compiler.frontend.ast;

import java.util.List;

public record MolangAst(Expr root) {
    public sealed interface Expr {}
    public sealed interface Stmt {}

    public record LiteralExpr(Object value) implements Expr {} // a Double or a String
    public record UnknownExpr(String text) implements Expr {}
    public record IdentifierExpr(String name) implements Expr {}
    public record ThisExpr() implements Expr {}
    public record MemberAccessExpr(Expr owner, String memberName) implements Expr {}
    public record CallExpr(Expr callee, List<Expr> arguments) implements Expr {}
    public record UnaryExpr(String operator, Expr expression) implements Expr {}
    public record BinaryExpr(String operator, Expr left, Expr right) implements Expr {}
    public record AssignmentExpr(Expr target, Expr value) implements Expr {}
    public record NullCoalesceExpr(Expr left, Expr right) implements Expr {}
    public record ArrowAccessExpr(Expr left, Expr right) implements Expr {}
    public record IndexExpr(Expr owner, Expr index) implements Expr {}
    public record GroupingExpr(Expr expression) implements Expr {}
    public record BlockExpr(List<Stmt> statements) implements Expr {}
    public record LoopExpr(Expr count, Expr body) implements Expr {}
    public record ForEachExpr(Expr variable, Expr collection, Expr body) implements Expr {}
    public record TernaryConditionalExpr(Expr condition, Expr whenTrue, Expr whenFalse) implements Expr {}
    // "a ? b": whenFalse holds b, the value when a holds (the name is the one callers read).
    public record BinaryConditionalExpr(Expr condition, Expr whenFalse) implements Expr {}

    public record ExprStmt(Expr expression) implements Stmt {}
    public record ReturnStmt(Expr expression) implements Stmt {}
    public record BreakStmt(Expr valueExpr) implements Stmt {}
    public record ContinueStmt(Expr valueExpr) implements Stmt {}
}
