// Stand-in for eyelib's MolangParserFrontends: the active parser (Mocha's), converted to MolangAst.
package io.github.tt432.eyelib.molang.compiler.frontend;

import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst;
import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst.*;

import team.unnamed.mocha.lexer.*;
import team.unnamed.mocha.parser.MolangParser;
import team.unnamed.mocha.parser.ast.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class MolangParserFrontends {
    private static final MolangParserFrontends ACTIVE = new MolangParserFrontends();

    public static MolangParserFrontends active() {
        return ACTIVE;
    }

    // Mocha puts DoubleExpression.ZERO for a missing operand ("1 +"), an empty statement and "false".
    // With "false" lexed as a plain 0, a ZERO outside statement position is a syntax error.
    public MolangParserFrontendResult parseExprSet(String text) {
        try (MolangParser parser = MolangParser.parser(new FalseAsNumber(MolangLexer.lexer(text)))) {
            List<Stmt> statements = statements(parser.parseAll());
            if (statements.isEmpty()) return new MolangParserFrontendResult(Optional.empty());
            Expr root = statements.size() == 1 && statements.get(0) instanceof ExprStmt only
                    ? only.expression() : new BlockExpr(statements);
            return new MolangParserFrontendResult(Optional.of(new MolangAst(root)));
        } catch (IOException | RuntimeException e) {
            return new MolangParserFrontendResult(Optional.empty());
        }
    }

    private static List<Stmt> statements(List<Expression> expressions) {
        List<Stmt> statements = new ArrayList<>();
        for (Expression e : expressions) {
            if (e != DoubleExpression.ZERO) statements.add(statement(e));
        }
        return statements;
    }

    private static Stmt statement(Expression e) {
        if (e instanceof UnaryExpression u && u.op() == UnaryExpression.Op.RETURN) return new ReturnStmt(expr(u.expression()));
        if (e instanceof StatementExpression s) {
            return s.op() == StatementExpression.Op.BREAK ? new BreakStmt(null) : new ContinueStmt(null);
        }
        return new ExprStmt(expr(e));
    }

    private static Expr expr(Expression e) {
        if (e == DoubleExpression.ZERO) throw new IllegalArgumentException("missing operand");
        if (e instanceof StatementExpression || e instanceof UnaryExpression u && u.op() == UnaryExpression.Op.RETURN) {
            return new BlockExpr(List.of(statement(e)));
        }
        if (e instanceof DoubleExpression d) return new LiteralExpr(d.value());
        if (e instanceof StringExpression s) return new LiteralExpr(s.value());
        if (e instanceof IdentifierExpression id) return id.name().equals("this") ? new ThisExpr() : new IdentifierExpr(id.name());
        if (e instanceof AccessExpression a) return new MemberAccessExpr(expr(a.object()), a.property());
        if (e instanceof ArrayAccessExpression a) return new IndexExpr(expr(a.array()), expr(a.index()));
        if (e instanceof UnaryExpression u) return new UnaryExpr(u.op().name(), expr(u.expression()));
        if (e instanceof ExecutionScopeExpression s) return new BlockExpr(statements(s.expressions()));
        if (e instanceof TernaryConditionalExpression t) {
            return new TernaryConditionalExpr(expr(t.condition()), expr(t.trueExpression()), expr(t.falseExpression()));
        }
        if (e instanceof CallExpression c) {
            List<Expr> args = c.arguments().stream().map(MolangParserFrontends::expr).toList();
            String callee = c.function() instanceof IdentifierExpression id ? id.name() : "";
            if (callee.equals("loop") && args.size() == 2) return new LoopExpr(args.get(0), args.get(1));
            if (callee.equals("for_each") && args.size() == 3) return new ForEachExpr(args.get(0), args.get(1), args.get(2));
            return new CallExpr(expr(c.function()), args);
        }
        if (e instanceof BinaryExpression b) {
            Expr left = expr(b.left());
            Expr right = expr(b.right());
            return switch (b.op()) {
                case ARROW -> new ArrowAccessExpr(left, right);
                case NULL_COALESCE -> new NullCoalesceExpr(left, right);
                case CONDITIONAL -> new BinaryConditionalExpr(left, right);
                case ASSIGN -> new AssignmentExpr(left, right);
                default -> new BinaryExpr(b.op().name(), left, right);
            };
        }
        return new UnknownExpr(String.valueOf(e));
    }

    private record FalseAsNumber(MolangLexer lexer) implements MolangLexer {
        private static Token fix(Token t) {
            return t != null && t.kind() == TokenKind.FALSE ? new Token(TokenKind.FLOAT, "0", t.start(), t.end()) : t;
        }

        public Cursor cursor() { return lexer.cursor(); }
        public Token current() { return fix(lexer.current()); }
        public Token next() throws IOException { return fix(lexer.next()); }
        public void close() throws IOException { lexer.close(); }
    }
}
