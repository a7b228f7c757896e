/*
 * Mixin accessors that return the part's own children map and cube list fields, not copies, so
 * callers can walk the part tree and read its cube bounds.
 */
package gg.melravel.lectern.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches a model part's children and cubes.
 */
@Mixin(ModelPart.class)
public interface IModelPartAccessor {

    @Accessor("children")
    Map<String, ModelPart> lectern$getChildren();

    @Accessor("cubes")
    List<ModelPart.Cube> lectern$getCuboids();
}
