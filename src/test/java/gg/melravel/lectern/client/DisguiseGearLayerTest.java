/*
 * Checks where DisguiseGearLayer puts a disguised entity's held items and helmet. Whole-game tests
 * render a frame with the player disguised. Unit tests build small part trees by hand, draw them
 * through a bare model, and read positions back from each submission's pose. The expected strings
 * are x y z in sixteenths of a block, as formatted by where.
 */
package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import gg.melravel.lectern.LecternFixture;
import gg.melravel.lectern.client.DisguiseGearLayer.Coverage;
import gg.melravel.lectern.duck.IDisguiseGearState;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class DisguiseGearLayerTest extends LecternFixture {

    private static final ItemStack SWORD = new ItemStack(Items.DIAMOND_SWORD), HELMET = new ItemStack(Items.IRON_HELMET);
    private static final float PI = (float) Math.PI;

    @Test
    void aPigCarriesItsGearAtMouthSideAndHeadButARealPigNone() {
        // A real pig holding a sword is in the same frame, so exactly two items shows it gets no
        // gear drawn.
        spawn(EntityTypes.PIG, 4).setItemSlot(EquipmentSlot.MAINHAND, SWORD);
        var frame = frameAs("minecraft:pig", HELMET);
        var items = of(frame, ItemStack.class);
        assertEquals(2, items.size(), items::toString);
        // Both items use the ground display context; the sword is centred at x 0 and the shield
        // sits off to one side at x 5.
        assertItem(items.get(0), Items.DIAMOND_SWORD, ItemDisplayContext.GROUND, "0.00 10.02 14.00");
        assertItem(items.get(1), Items.SHIELD, ItemDisplayContext.GROUND, "5.00 15.02 1.00");
        // The iron helmet is drawn as a humanoid armour model with the iron equipment texture, not
        // as an item.
        List<Submission> armour = of(frame, Model.class).stream().filter(s -> s.what() instanceof HumanoidModel).toList();
        assertEquals(1, armour.size());
        assertEquals("armor_cutout_no_cull", armour.get(0).renderType().name());
        assertEquals("minecraft:textures/entity/equipment/humanoid/iron.png", armour.get(0).renderType().texture().toString());
        assertEquals("0.00 8.02 10.00", where(armour.get(0)));
    }

    @Test
    void aGolemHoldsItsGearInItsArmsAndAPumpkinOnItsHead() {
        var frame = frameAs("minecraft:iron_golem", new ItemStack(Items.CARVED_PUMPKIN));
        var items = of(frame, ItemStack.class);
        // The pumpkin is drawn as an item on the head, so no humanoid armour model appears.
        assertEquals(3, items.size(), items::toString);
        // The golem's arms are mirrored at x -11 and 11, and the items use the third-person hand
        // contexts.
        assertItem(items.get(0), Items.DIAMOND_SWORD, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, "-11.00 3.52 3.00");
        assertItem(items.get(1), Items.SHIELD, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, "11.00 3.52 3.00");
        assertItem(items.get(2), Items.CARVED_PUMPKIN, ItemDisplayContext.HEAD, "0.00 39.02 3.50");
        assertTrue(of(frame, Model.class).stream().noneMatch(s -> s.what() instanceof HumanoidModel));
    }

    @Test
    void coverageCountsThePlayersItemLayersAndNoneOfThePigs() {
        var context = new EntityRendererProvider.Context();
        // Anonymous subclasses reach each renderer's protected layers list, so coverage can be
        // computed from it.
        var avatar = new AvatarRenderer(context) {
            Coverage coverage() {
                return DisguiseGearLayer.coverage(layers);
            }
        };
        var pig = new PigRenderer(context) {
            Coverage coverage() {
                return DisguiseGearLayer.coverage(layers);
            }
        };
        // The player renderer already has all three item layers; the pig renderer has none of
        // them.
        assertEquals(new Coverage(true, true, true), avatar.coverage());
        assertEquals(new Coverage(false, false, false), pig.coverage());
    }

    @Test
    void aPairOfEyesEachGetAHelmetAndEveryFurtherHeadItsOwn() {
        // A head at pivot y 4 that holds two eyes, each at x ±2 and z -4 with a cube one unit
        // deep.
        ModelPart eyes = part(0, 4, 0, Map.of("left_eye", eye(2), "right_eye", eye(-2)), -4, -8, -4, 8, 8, 8);
        // Each eye gets its own helmet. x follows the eye's pivot, and z is -4 plus the cube's
        // centre of -0.5, giving -4.50.
        assertEquals(List.of("-2.00 0.00 -4.50", "2.00 0.00 -4.50"), helmets(draw(part(0, 0, 0, Map.of("head", eyes)), HELMET, ItemStack.EMPTY)));

        // With a single eye there is no pair, so the helmet goes on the head at its pivot 0 4 0,
        // and the second head at 6 2 0 gets its own.
        ModelPart oneEye = part(0, 4, 0, Map.of("left_eye", eye(2)), -4, -8, -4, 8, 8, 8);
        ModelPart second = part(6, 2, 0, Map.of(), -2, -4, -2, 4, 4, 4);
        assertEquals(List.of("0.00 4.00 0.00", "6.00 2.00 0.00"),
                helmets(draw(part(0, 0, 0, Map.of("head", oneEye, "left_head", second)), HELMET, ItemStack.EMPTY)));
    }

    /**
     * The long body runs from z -10 to 10. The mouth child at z 5 lies behind the centre, so the
     * item goes to the back face at 10, turned by π about y.
     */
    @Test
    void headlessBodiesTakeAFrontOrBackSliceOrTheUpperHalfForTheMouth() {
        // A mouth behind the long body's centre: its back slice, turned around; without, its front.
        assertMouth(new Matrix4f().translate(0, 6 / 16F, 10 / 16F).rotateY(PI).scale(4 / 3F).rotateX(PI / 2),
                part(0, 0, 0, Map.of("mouth", part(0, 0, 5, Map.of())), -4, 0, -10, 8, 8, 20));
        // Without a mouth child, the item goes to the front face at z -10, unturned. The capped
        // body below is 8 high; its upper half is 4, and stretching that back to 8 gives the scale
        // 2, at its front face z -5.
        assertMouth(new Matrix4f().translate(0, 6 / 16F, -10 / 16F).scale(4 / 3F).rotateX(PI / 2),
                part(0, 0, 0, Map.of(), -4, 0, -10, 8, 8, 20));
        // A capped body: its upper half, stretched back to the full height for the mouth.
        assertMouth(new Matrix4f().translate(0, 6 / 16F, -5 / 16F).scale(2).rotateX(PI / 2),
                part(0, 0, 0, Map.of(), -6, 0, -5, 12, 8, 10));
    }

    @Test
    void aHeadWithoutCubesFallsBackToTheWholeModel() {
        // The head has a pivot but no cubes, so the body stands in for it: pivot 10 plus cube -2
        // to 10 spans y 8 to 20, with a depth of 6.
        ModelPart root = part(0, 0, 0, Map.of("head", part(0, 30, 0, Map.of()), "body", part(0, 10, 0, Map.of(), -4, -2, -3, 8, 12, 6)));
        var drawn = draw(root, HELMET, SWORD);
        assertEquals(List.of("0.00 16.00 0.00"), helmets(drawn));
        // 0.75 is the body's depth of 6 over 8.
        assertEquals(0.75F, of(drawn, Model.class).get(0).pose().m22(), 1e-5F);
        // The sword sits at the body's front face, z -3.
        assertEquals("0.00 17.00 -3.00", where(of(drawn, ItemStack.class).get(0)));
    }

    /** A frame with the player disguised, holding a sword and a shield and wearing the head item. */
    private List<Submission> frameAs(String disguise, ItemStack head) {
        player.setItemSlot(EquipmentSlot.MAINHAND, SWORD);
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        player.setItemSlot(EquipmentSlot.HEAD, head);
        ShapeshiftManager.addDisguise(player.getUUID(), disguise);
        return frame();
    }

    private static ModelPart eye(float x) {
        return part(x, -5, -4, Map.of(), -1, -1, -1, 2, 2, 1);
    }

    /** A part at the pivot x, y, z with the given children and at most one cube. */
    private static ModelPart part(float x, float y, float z, Map<String, ModelPart> children, float... cube) {
        // The six floats are read as the cube's corner x, y, z followed by its size; no floats
        // means no cube.
        List<ModelPart.Cube> cubes = cube.length == 0 ? List.of()
                : List.of(new ModelPart.Cube(cube[0], cube[1], cube[2], cube[3], cube[4], cube[5]));
        ModelPart part = new ModelPart(cubes, children);
        part.setInitialPose(PartPose.offset(x, y, z));
        // resetPose copies the initial pose into the current one, so the part is drawn at its
        // pivot.
        part.resetPose();
        return part;
    }

    /** Draws the helmet and main-hand item with a gear layer on a model over the root. */
    private List<Submission> draw(ModelPart root, ItemStack helmet, ItemStack mainHand) {
        // An empty anonymous EntityModel over the root gives the layer a model with exactly these
        // parts.
        EntityModel<LivingEntityRenderState> model = new EntityModel<>(root) { };
        var layer = new DisguiseGearLayer<LivingEntityRenderState, EntityModel<LivingEntityRenderState>>(
                () -> model, new EntityRendererProvider.Context());
        var state = new LivingEntityRenderState();
        var gear = (IDisguiseGearState) state;
        gear.lectern$setWearsGear(true);
        gear.lectern$setHelmetGear(helmet);
        // Fills the main-hand render state in place, in the ground display context.
        new ItemModelResolver().updateForLiving(gear.lectern$mainHandGear(), mainHand, ItemDisplayContext.GROUND, player);
        var storage = new SubmitNodeStorage();
        // An identity pose and zeros for the remaining numbers, so each submitted pose is the
        // layer's own placement.
        layer.submit(new PoseStack(), storage, 0, state, 0, 0);
        return storage.submissions;
    }

    private void assertMouth(Matrix4f expected, ModelPart body) {
        // There is no helmet, so the sword is the only submission and its pose is the mouth
        // placement.
        var drawn = draw(part(0, 0, 0, Map.of("body", body)), ItemStack.EMPTY, SWORD);
        assertEquals(1, drawn.size(), drawn::toString);
        // Matrices are compared within 1e-5 to absorb float rounding from the rotations.
        assertTrue(expected.equals(drawn.get(0).pose(), 1e-5F), () -> expected + " but was " + drawn.get(0).pose());
    }

    private static List<String> helmets(List<Submission> drawn) {
        // Sorted because Map.of gives its children no order, and so the helmets have none either.
        return of(drawn, Model.class).stream().map(DisguiseGearLayerTest::where).sorted().toList();
    }

    /** Where a submission is, in model units (16 a block). */
    private static String where(Submission s) {
        Matrix4f m = s.pose();
        // Adding 0F turns -0.0 into 0.0, so a zero prints as 0.00 and never as -0.00.
        return String.format("%.2f %.2f %.2f", m.m30() * 16 + 0F, m.m31() * 16 + 0F, m.m32() * 16 + 0F);
    }

    private static void assertItem(Submission s, Item item, ItemDisplayContext context, String where) {
        assertTrue(((ItemStack) s.what()).is(item), s::toString);
        // The submission's state holds the display context the item was drawn with.
        assertEquals(context, s.state());
        assertEquals(where, where(s));
    }
}
