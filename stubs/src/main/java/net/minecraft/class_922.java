// Stand-in for Minecraft's LivingEntityRenderer (class_922): its model and feature renderers; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_922<T extends class_1309, M> implements class_3883<T, M> {
    private final M model;
    private final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(M model) {
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    public List<class_3887<T, M>> features() {
        return List.copyOf(features);
    }

    @SuppressWarnings("unchecked")
    public void addFeature(class_3887<?, ?> feature) {
        features.add((class_3887<T, M>) feature);
    }
}
