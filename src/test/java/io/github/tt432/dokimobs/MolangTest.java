/*
 * Tests the doki Molang queries by looking each up by name in the mapping tree MolangCheck
 * installs and invoking it on a MolangScope hosting the entity under test, then tests
 * MolangCheck's checks of single expressions and of JSON files. The tree is installed once before
 * all tests, as every lookup goes through it.
 */
package io.github.tt432.dokimobs;

import io.github.tt432.dokimobs.molangcheck.MolangCheck;
import io.github.tt432.dokimobs.molangcheck.MolangCheck.Finding;
import io.github.tt432.eyelib.molang.MolangScope;
import io.github.tt432.eyelib.molang.mapping.api.MolangMappingRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static io.github.tt432.dokimobs.molangcheck.MolangCheck.Severity.ERROR;
import static io.github.tt432.dokimobs.molangcheck.MolangCheck.Severity.OK;
import static org.junit.jupiter.api.Assertions.*;

/** DokiMolangQueries called through the mapping tree that MolangCheck installs, and MolangCheck itself. */
class MolangTest {
    private final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void installMapping() {
        MolangCheck.initMapping();
    }

    /**
     * Invoked with a null receiver; partial_tick is fixed at 0.5 so blended results are
     * predictable, and the result is cast to float.
     */
    private static float query(String name, Object host) throws Exception {
        MolangScope scope = new MolangScope(host);
        scope.set("variable.partial_tick", 0.5F);
        return (float) MolangMappingRegistries.mappingTree().findMethod(name).invoke(null, scope);
    }

    @Test
    void dokiQueriesReadTheHostEntity() throws Exception {
        LivingEntity pillager = new LivingEntity(EntityType.BLAZE, level);
        assertEquals(0F, query("query.doki_holding_crossbow", pillager));
        pillager.setMainHandItem(new ItemStack(new CrossbowItem(new Item.Properties())));
        assertEquals(1F, query("query.doki_holding_crossbow", pillager));

        Sheep sheep = new Sheep(level);
        sheep.setColor(DyeColor.RED);
        // Red's green channel is index 1 of m_41068_() times 0.75; the blue query on a non-sheep
        // gives 1.
        assertEquals(DyeColor.RED.m_41068_()[1] * 0.75F, query("query.doki_sheep_wool_g", sheep));
        assertEquals(1F, query("query.doki_sheep_wool_b", pillager));
        sheep.setCustomName(Component.literal("jeb_"));
        // k = floorMod(15 - m_19879_(), 16) makes k + m_19879_() equal 15 mod 16, and f_19797_ =
        // 25k + 10, e.g. 310 for m_19879_() = 3; with partial tick 0.5 the expected blend is (10 +
        // 0.5) / 25 = 0.42 from black's scaled red toward 0.9019608.
        sheep.f_19797_ = 25 * Math.floorMod(15 - sheep.m_19879_(), 16) + 10;
        float black = DyeColor.BLACK.m_41068_()[0] * 0.75F;
        assertEquals(black + (0.9019608F - black) * 10.5F / 25F, query("query.doki_sheep_wool_r", sheep), 1e-6, "black to white");

        Warden warden = new Warden(level);
        warden.setAnger(80);
        assertEquals(80F, query("query.doki_warden_anger", warden));
        // Sonic boom reads 0 until f_219314_ is started, 1 at f_19797_ = 20 after start(0), and 0
        // again at 100.
        assertEquals(0F, query("query.doki_warden_sonic_boom", warden), "not started");
        warden.f_219314_.start(0);
        warden.f_19797_ = 20;
        assertEquals(1F, query("query.doki_warden_sonic_boom", warden));
        warden.f_19797_ = 100;
        assertEquals(0F, query("query.doki_warden_sonic_boom", warden), "past 4300 ms");

        // carryon gives 1 before the warden is added to the level and 0 after.
        assertEquals(1F, query("query.carryon", warden), "not in the level's entity table");
        level.addFreshEntity(warden);
        assertEquals(0F, query("query.carryon", warden));
    }

    @Test
    void checkExpressionReportsEachKindOfError() {
        assertEquals(OK, MolangCheck.checkExpression("t", "math.sin(query.doki_warden_anger * 2)").severity());
        assertEquals(OK, MolangCheck.checkExpression("t", "q.doki_warden_anger.value").severity(), "alias and prefix fall-back");
        // A repeated unknown query gives one message, and an unknown call gives one, not a second
        // for the same name as a field.
        Finding unknown = MolangCheck.checkExpression("t", "query.nope + query.nope");
        assertEquals(ERROR, unknown.severity());
        assertEquals(1, unknown.messages().size());
        assertTrue(unknown.messages().get(0).contains("query.nope"));
        assertEquals(1, MolangCheck.checkExpression("t", "query.nope(1)").messages().size(), "a call is not also a field");
        assertEquals(List.of("语法错误：解析失败"), MolangCheck.checkExpression("t", "1 +").messages());
        // An assignment to a query fails with a message starting invalid_assignment_target, and
        // blank input is an ERROR.
        assertTrue(MolangCheck.checkExpression("t", "query.doki_warden_anger = 1").messages().get(0).startsWith("invalid_assignment_target"));
        assertEquals(ERROR, MolangCheck.checkExpression("t", " ").severity());
    }

    @Test
    void checkPathScansJsonFilesForMolangLookingStrings(@TempDir Path dir) throws IOException {
        // nav.speed gives no finding while v.speed and q.nope do; the malformed b.json gives one
        // ERROR with expression "< file>", after a.json's findings.
        Files.writeString(dir.resolve("a.json"), "{\"a\": \"v.speed * 2\", \"b\": [\"nav.speed\", \"q.nope\"]}");
        Files.writeString(dir.resolve("b.json"), "{");
        List<Finding> findings = MolangCheck.checkPath(dir);
        assertEquals(List.of("v.speed * 2", "q.nope", "< file>"), findings.stream().map(Finding::expression).toList());
        assertEquals(List.of(OK, ERROR, ERROR), findings.stream().map(Finding::severity).toList());
        assertThrows(IOException.class, () -> MolangCheck.checkPath(dir.resolve("missing")));
    }
}
