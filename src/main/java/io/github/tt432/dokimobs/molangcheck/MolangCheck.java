/*
 * Statically checks Molang expressions, either one given on the command line or every candidate
 * string in JSON-like asset files, and reports each as OK or ERROR with messages. For files,
 * checkPath and scanFile parse each file with Gson, collect every non-blank string value, and keep
 * those that MOLANG_HINT matches. Each kept string goes to checkExpression. checkExpression parses
 * the string, then binds it with a shared binder. Only if both stages are error-free does it walk
 * the AST with AstChecker, which looks each referenced name up in the global mapping tree.
 * initMapping must run before any check, because those lookups read the registry it installs.
 */
package io.github.tt432.dokimobs.molangcheck;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.github.tt432.dokimobs.molang.DokiMolangQueries;
import io.github.tt432.eyelib.bridge.molang.MolangBuiltInQuery;
import io.github.tt432.eyelib.client.molang.MolangQuery;
import io.github.tt432.eyelib.molang.compiler.binding.BindDiagnostic;
import io.github.tt432.eyelib.molang.compiler.binding.BindDiagnosticsMode;
import io.github.tt432.eyelib.molang.compiler.binding.BindResult;
import io.github.tt432.eyelib.molang.compiler.binding.MolangBinder;
import io.github.tt432.eyelib.molang.compiler.common.MolangRootAliasCanonicalizer;
import io.github.tt432.eyelib.molang.compiler.frontend.MolangParserFrontendResult;
import io.github.tt432.eyelib.molang.compiler.frontend.MolangParserFrontends;
import io.github.tt432.eyelib.molang.compiler.frontend.ast.MolangAst;
import io.github.tt432.eyelib.molang.mapping.MolangMath;
import io.github.tt432.eyelib.molang.mapping.MolangToplevel;
import io.github.tt432.eyelib.molang.mapping.api.MolangMappingDiscovery;
import io.github.tt432.eyelib.molang.mapping.api.MolangMappingRegistries;
import io.github.tt432.eyelib.molang.mapping.api.MolangMappingTree;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Molang 表达式静态校验工具。
 *
 * <p>在解析与绑定之外，额外校验"引用的字段 / 函数是否真实存在"。
 *
 * <p>两层策略：
 * <ol>
 *   <li>解析 + 绑定（{@link MolangParserFrontends} + {@link MolangBinder}），
 *       收集语法错误与绑定诊断中的错误。</li>
 *   <li>额外 AST 遍历 + mapping 注册表查表，捕获"字段 / 函数根本不存在"，
 *       这类引用在运行时会静默返回 0/null，因此在此按错处理。</li>
 * </ol>
 *
 * <p>典型调用：
 * <pre>{@code
 * MolangCheck.initMapping();   // 必须先安装 Molang mapping，否则所有 query/math 都会报"不存在"
 * Finding f = MolangCheck.checkExpression("source", "query.is_pig");
 * }</pre>
 */
public final class MolangCheck {
    /**
     * Classes handed to the mapping registry by initMapping: three contribute members under the
     * query root, MolangMath under math, and MolangToplevel under the empty root; the boolean is
     * passed through as given.
     */
    private static final List<MolangMappingDiscovery.MolangMappingClassEntry> MAPPING_CLASSES = List.of(
            new MolangMappingDiscovery.MolangMappingClassEntry("query", MolangBuiltInQuery.class, false),
            new MolangMappingDiscovery.MolangMappingClassEntry("query", MolangQuery.class, false),
            new MolangMappingDiscovery.MolangMappingClassEntry("query", DokiMolangQueries.class, false),
            new MolangMappingDiscovery.MolangMappingClassEntry("math", MolangMath.class, true),
            new MolangMappingDiscovery.MolangMappingClassEntry("", MolangToplevel.class, true)
    );

    /**
     * A string counts as Molang-like if it has a full root name plus a dot not preceded by a
     * letter, digit, underscore or dot, or a one-letter root plus a dot not preceded by a letter,
     * digit or underscore, or an arrow anywhere. For example, "1 - q.health" matches, while
     * "my_query.x" and "a.query.x" do not.
     */
    private static final Pattern MOLANG_HINT = Pattern.compile(
            "(^|[^A-Za-z0-9_.])(query|variable|temp|context|math|Array)\\.|(^|[^A-Za-z0-9_])(q|v|t|c)\\.|->");

    /**
     * One binder is shared by every checkExpression call, while AstChecker is created fresh per
     * expression so messages never carry over.
     */
    private static final MolangBinder BINDER = new MolangBinder();

    /** 动态命名空间 —— 允许出现虽然不在注册表内但属于 Molang 约定的动态成员。 */
    private static final Set<String> DYNAMIC_ROOTS = Set.of(
            "variable", "temp", "context", "array", "texture", "geometry", "material", "particle");

    /** 命名空间根名；单独出现（不带成员）时不做查表校验。 */
    private static final Set<String> NAMESPACE_ROOTS = Set.of(
            "query", "q",
            "math",
            "variable", "v",
            "temp", "t",
            "context", "c",
            "array",
            "texture", "geometry", "material", "particle");

    /**
     * OK exactly when a finding has no messages; every ERROR path adds at least one.
     */
    public enum Severity { OK, ERROR }

    /**
     * source is the file path or "<cli>"; expression is the raw string, or a placeholder when the
     * whole file failed JSON parsing.
     */
    public record Finding(String source, String expression, Severity severity, List<String> messages) {}

    private MolangCheck() {}

    /// 命令行入口：
    /// - {@code --expr <表达式>}：只校验给定的单个表达式；
    /// - 否则以第一个参数为扫描路径，无参数时扫描 {@code src/main/resources/assets/dokimobs}。
    public static void main(String[] args) throws IOException {
        if (args.length > 0 && "--expr".equals(args[0])) {
            // A missing expression argument becomes the empty string, which checkExpression
            // rejects, so the exit code is then 1.
            String expression = args.length > 1 ? args[1] : "";
            initMapping();
            Finding finding = checkExpression("<cli>", expression);
            // Verbose printing so a single OK result is still shown, not just the summary line.
            print(List.of(finding), true);
            System.exit(finding.severity() == Severity.ERROR ? 1 : 0);
            return;
        }

        // The default path is relative, so it resolves against the working directory.
        Path target = Path.of(args.length > 0 ? args[0] : "src/main/resources/assets/dokimobs");
        initMapping();

        List<Finding> findings = checkPath(target);
        // Non-verbose printing lists only errors, though the summary count still includes OK
        // findings.
        print(findings, false);

        boolean hasError = findings.stream().anyMatch(f -> f.severity() == Severity.ERROR);
        // Any ERROR finding, including a JSON parse failure, gives exit status 1.
        System.exit(hasError ? 1 : 0);
    }

    /// 安装 DokiMobs 侧的 Molang mapping 注册表。
    public static void initMapping() {
        // Lookups in checkSymbol read the tree installed here, so without this call every query
        // and math reference would fail lookup.
        MolangMappingRegistries.setupMappingTree(() -> MAPPING_CLASSES);
    }

    /// 扫描路径（文件或目录）下所有 {@code .json / .cospack / .bbmodel} 中的 Molang 表达式，并完成校验。
    public static List<Finding> checkPath(Path target) throws IOException {
        // Insertion order is kept, so output follows the sorted file order and, within a file, the
        // first-seen order of its strings.
        Map<String, Finding> bySource = new LinkedHashMap<>();

        // A file passed directly is scanned whatever its extension; only directory walks filter
        // through isScannable.
        if (Files.isRegularFile(target)) {
            scanFile(target, bySource);
        } else if (Files.isDirectory(target)) {
            // try-with-resources closes the directory stream that Files.walk holds open.
            try (Stream<Path> stream = Files.walk(target)) {
                stream.filter(Files::isRegularFile)
                        .filter(MolangCheck::isScannable)
                        .sorted()
                        .forEach(p -> {
                            try {
                                scanFile(p, bySource);
                            } catch (IOException e) {
                                // forEach lambdas cannot throw checked exceptions, so the
                                // IOException is wrapped here and unwrapped below.
                                throw new RuntimeException(e);
                            }
                        });
            } catch (RuntimeException e) {
                // Restores the original IOException for callers; an UncheckedIOException from the
                // walk itself also has an IOException cause and is unwrapped the same way.
                if (e.getCause() instanceof IOException ioe) throw ioe;
                throw e;
            }
        } else {
            // Reached for a path that does not exist or is neither a regular file nor a directory.
            throw new IOException("Not found: " + target.toAbsolutePath());
        }
        return new ArrayList<>(bySource.values());
    }

    private static boolean isScannable(Path path) {
        String name = path.getFileName().toString();
        // Suffix matching is case-sensitive, so a name ending in ".JSON" is skipped.
        return name.endsWith(".json") || name.endsWith(".cospack") || name.endsWith(".bbmodel");
    }

    private static void scanFile(Path path, Map<String, Finding> out) throws IOException {
        // The whole file is read as UTF-8; bytes that are not valid UTF-8 raise an IOException
        // that stops the entire scan.
        String content = Files.readString(path, StandardCharsets.UTF_8);
        JsonElement root;
        try {
            // Gson reports bad JSON as a RuntimeException, so one error finding is recorded and
            // none of the file's strings are checked.
            root = JsonParser.parseString(content);
        } catch (RuntimeException e) {
            out.put(path + ":<json>",
                    new Finding(path + ":<json>", "< file>", Severity.ERROR,
                            List.of("JSON 解析失败: " + e.getMessage())));
            return;
        }
        // Identical strings within one file are checked only once, in first-seen order.
        Set<String> seen = new LinkedHashSet<>();
        collectStrings(root, path.toString(), seen);
        for (String expression : seen) {
            // Strings without a Molang hint, such as "minecraft:pig", are never parsed or
            // reported.
            if (!MOLANG_HINT.matcher(expression).find()) continue;
            Finding f = checkExpression(path.toString(), expression);
            // The key joins source and expression, and putIfAbsent keeps the first finding stored
            // for a key.
            out.putIfAbsent(f.source() + " :: " + expression, f);
        }
    }

    /**
     * Walks depth-first and collects only string values; object keys, numbers, booleans and JSON
     * nulls are never collected.
     */
    private static void collectStrings(JsonElement element, String source, Set<String> out) {
        if (element == null) return;
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString();
            if (!s.isBlank()) out.add(s);
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) collectStrings(e, source, out);
            return;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectStrings(entry.getValue(), source, out);
            }
        }
    }

    public static Finding checkExpression(String source, String expression) {
        List<String> messages = new ArrayList<>();
        // A null expression is reported with the text "null" via String.valueOf.
        if (expression == null || expression.isBlank()) {
            return new Finding(source, String.valueOf(expression), Severity.ERROR, List.of("空表达式"));
        }

        MolangParserFrontendResult parseResult = MolangParserFrontends.active().parseExprSet(expression);
        // An empty AST is the only parse-failure signal used here; no parser detail reaches the
        // message.
        if (parseResult.ast().isEmpty()) {
            messages.add("语法错误：解析失败");
            return new Finding(source, expression, Severity.ERROR, messages);
        }

        // Only ERROR-severity diagnostics are kept, formatted as "code: message"; other severities
        // are dropped.
        BindResult bindResult = BINDER.bind(parseResult.ast().get(), BindDiagnosticsMode.NORMAL);
        for (BindDiagnostic diagnostic : bindResult.diagnostics()) {
            if (diagnostic.severity() == BindDiagnostic.Severity.ERROR) {
                messages.add(diagnostic.code() + ": " + diagnostic.message());
            }
        }
        if (!messages.isEmpty()) {
            // Returning early means name lookup only runs on expressions the binder accepted, so a
            // finding's messages all come from one stage.
            return new Finding(source, expression, Severity.ERROR, messages);
        }

        AstChecker checker = new AstChecker();
        checker.visitExpr(parseResult.ast().get().root(), false);
        messages.addAll(checker.messages);

        // Severity is derived solely from whether the walk produced messages.
        return new Finding(source, expression, messages.isEmpty() ? Severity.OK : Severity.ERROR, messages);
    }

    /// 表达式 AST 遍历器：
    /// - 对 {@link MolangAst.MemberAccessExpr} / {@link MolangAst.CallExpr} 的扁平化路径查表。
    private static final class AstChecker {
        private final List<String> messages = new ArrayList<>();
        /**
         * Deduplicates by message text, so a missing name used twice in one expression yields one
         * message.
         */
        private final Set<String> reported = new LinkedHashSet<>();

        /// 遍历表达式。当 {@code arrowLeft} 为 true 时，跳过单个 {@link MolangAst.IdentifierExpr} 的
        /// mapping 查表（箭头左侧或 for_each 变量位置）。
        /// call / member 形式仍然查表。
        void visitExpr(MolangAst.Expr expr, boolean arrowLeft) {
            // Null children are ignored, which lets optional parts pass through without checks.
            if (expr == null) return;
            if (expr instanceof MolangAst.UnknownExpr unknown) {
                // Children of an unrecognised fragment are not visited.
                error("语法错误：无法识别的片段 [" + unknown.text() + "]");
                return;
            }
            if (expr instanceof MolangAst.IdentifierExpr identifier) {
                if (!arrowLeft) {
                    checkSymbol(identifier.name(), false);
                }
                return;
            }
            if (expr instanceof MolangAst.MemberAccessExpr member) {
                // The full chain is checked, then the owner is visited, so for query.foo.bar the
                // names query.foo.bar and query.foo are checked; the bare root query is then
                // skipped as a namespace root.
                checkSymbol(flatten(member), false);
                visitExpr(member.owner(), false);
                return;
            }
            if (expr instanceof MolangAst.CallExpr call) {
                // If the callee is not an identifier, member or this chain, flatten returns null
                // and no function lookup is done; the callee is walked instead. The arguments are
                // always walked.
                String fn = flatten(call.callee());
                if (fn != null) {
                    // When the callee flattens, its owner chain is not visited, so prefixes of a
                    // function name are not checked separately; isCall only changes the message
                    // wording.
                    checkSymbol(fn, true);
                } else {
                    visitExpr(call.callee(), false);
                }
                for (MolangAst.Expr argument : call.arguments()) visitExpr(argument, false);
                return;
            }
            if (expr instanceof MolangAst.UnaryExpr unary) {
                visitExpr(unary.expression(), false);
                return;
            }
            if (expr instanceof MolangAst.BinaryExpr binary) {
                visitExpr(binary.left(), false);
                visitExpr(binary.right(), false);
                return;
            }
            if (expr instanceof MolangAst.AssignmentExpr assignment) {
                // The assignment target is looked up like any reference; a target under a dynamic
                // root such as variable.x passes.
                visitExpr(assignment.target(), false);
                visitExpr(assignment.value(), false);
                return;
            }
            if (expr instanceof MolangAst.NullCoalesceExpr coalesce) {
                visitExpr(coalesce.left(), false);
                visitExpr(coalesce.right(), false);
                return;
            }
            if (expr instanceof MolangAst.ArrowAccessExpr arrow) {
                // Only a bare identifier on the arrow's left skips lookup; member or call forms
                // there are still checked.
                visitExpr(arrow.left(), true);
                visitExpr(arrow.right(), false);
                return;
            }
            if (expr instanceof MolangAst.IndexExpr index) {
                visitExpr(index.owner(), false);
                visitExpr(index.index(), false);
                return;
            }
            if (expr instanceof MolangAst.GroupingExpr grouping) {
                visitExpr(grouping.expression(), false);
                return;
            }
            if (expr instanceof MolangAst.BlockExpr block) {
                for (MolangAst.Stmt statement : block.statements()) visitStmt(statement);
                return;
            }
            if (expr instanceof MolangAst.LoopExpr loop) {
                visitExpr(loop.count(), false);
                visitExpr(loop.body(), false);
                return;
            }
            if (expr instanceof MolangAst.ForEachExpr forEach) {
                // A bare for_each variable name is exempt from lookup, like the left side of an
                // arrow.
                visitExpr(forEach.variable(), true);
                visitExpr(forEach.collection(), false);
                visitExpr(forEach.body(), false);
                return;
            }
            if (expr instanceof MolangAst.TernaryConditionalExpr ternary) {
                visitExpr(ternary.condition(), false);
                visitExpr(ternary.whenTrue(), false);
                visitExpr(ternary.whenFalse(), false);
                return;
            }
            if (expr instanceof MolangAst.BinaryConditionalExpr binaryConditional) {
                visitExpr(binaryConditional.condition(), false);
                visitExpr(binaryConditional.whenFalse(), false);
            }
        }

        private void visitStmt(MolangAst.Stmt statement) {
            // Statements of any other kind are ignored; a null value expression falls through
            // visitExpr's null check.
            if (statement instanceof MolangAst.ExprStmt exprStmt) {
                visitExpr(exprStmt.expression(), false);
            } else if (statement instanceof MolangAst.ReturnStmt returnStmt) {
                visitExpr(returnStmt.expression(), false);
            } else if (statement instanceof MolangAst.BreakStmt breakStmt) {
                visitExpr(breakStmt.valueExpr(), false);
            } else if (statement instanceof MolangAst.ContinueStmt continueStmt) {
                visitExpr(continueStmt.valueExpr(), false);
            }
        }

        /// 查表逻辑：
        /// 1. 根节点被识别为动态命名空间（{@code variable.} / {@code temp.} 等）→ 不校验；
        /// 2. 裸命名空间根名（如单独的 {@code query} / {@code math}）→ 不校验；
        /// 3. 其余：{@link MolangMappingTree#findField}/{@link MolangMappingTree#findMethod} 查找。
        ///
        /// 对 {@code query.foo.bar} 这类 mapping 字段上再带子 getter 的情况，
        /// 若整串查找失败则往上逐级退到能命中的前缀。
        private void checkSymbol(String rawName, boolean isCall) {
            // Also ends here when flatten returned null for a chain it cannot express as a name.
            if (rawName == null || rawName.isBlank()) return;
            String canonical = MolangRootAliasCanonicalizer.canonicalizeQualifiedNameRoot(rawName);

            int dot = canonical.indexOf('.');
            // Only the root is lowercased for the set checks; the lookups below use the canonical
            // name as written.
            String root = (dot == -1 ? canonical : canonical.substring(0, dot)).toLowerCase(Locale.ROOT);

            if (DYNAMIC_ROOTS.contains(root)) return;

            // A bare root such as q or math is accepted only when nothing follows it.
            if (dot == -1 && NAMESPACE_ROOTS.contains(root)) return;

            MolangMappingTree tree = MolangMappingRegistries.mappingTree();
            // A field or a method match accepts the name either way, regardless of isCall.
            if (tree.findField(canonical) != null || tree.findMethod(canonical) != null) return;

            // 前缀回退：`query.foo.bar` 只要 `query.foo` 在 mapping 上有效就不强制报错。
            if (dot != -1) {
                // Trace for query.foo.bar: tries query.foo, then query; lastIndexOf then returns
                // -1 and the loop stops. A leading dot at index 0 also stops it.
                String remaining = canonical;
                while (true) {
                    int last = remaining.lastIndexOf('.');
                    if (last <= 0) break;
                    remaining = remaining.substring(0, last);
                    if (tree.findField(remaining) != null || tree.findMethod(remaining) != null) return;
                }
            }

            String kind = isCall ? "函数" : "字段/查询";
            // The message shows rawName, not the canonical form, so it matches what the user
            // wrote.
            error("不存在的 Molang " + kind + "：" + rawName + "（运行时将静默返回 0/null）");
        }

        private void error(String message) {
            // Set.add returns false for a repeat, so each distinct message is kept once, in
            // first-report order.
            if (reported.add(message)) {
                messages.add(message);
            }
        }

        /// 把 {@link MolangAst.IdentifierExpr} / {@link MolangAst.MemberAccessExpr} / {@link MolangAst.ThisExpr}
        /// 组成的链沿"."连接为一个扁平字符串，否则返回 null。
        private static String flatten(MolangAst.Expr expr) {
            // Example: this.x flattens to "this.x"; a chain containing an index, call or other
            // expression yields null.
            if (expr instanceof MolangAst.IdentifierExpr id) return id.name();
            if (expr instanceof MolangAst.MemberAccessExpr mem) {
                String owner = flatten(mem.owner());
                // A null owner makes the whole chain null instead of a partial name.
                if (owner == null) return null;
                return owner + "." + mem.memberName();
            }
            if (expr instanceof MolangAst.ThisExpr) return "this";
            return null;
        }
    }

    private static void print(List<Finding> findings, boolean verbose) {
        long errors = findings.stream().filter(f -> f.severity() == Severity.ERROR).count();
        // Locale.ROOT keeps number formatting fixed whatever the default locale is.
        System.out.printf(Locale.ROOT, "Molang check: %d expressions, %d error(s)%n", findings.size(), errors);
        for (Finding finding : findings) {
            if (finding.severity() == Severity.OK && !verbose) continue;
            // Each shown finding prints its severity and source, then the expression indented
            // beneath, then one message per further-indented line.
            System.out.printf(Locale.ROOT, "[%s] %s%n    %s%n",
                    finding.severity(), finding.source(), finding.expression());
            for (String message : finding.messages()) {
                System.out.printf(Locale.ROOT, "      - %s%n", message);
            }
        }
    }
}
