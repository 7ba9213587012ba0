// Stand-in for Minecraft's EntityAttributeModifier (class_1322) and its Operation; not the game's code.
package net.minecraft;

/**
 * Identity equality here; the game's modifier is a record, equal by its fields.
 */
public final class class_1322 {
    private final class_2960 id;
    private final double amount;
    private final class_1323 operation;

    public class_1322(class_2960 id, double amount, class_1323 operation) {
        this.id = id;
        this.amount = amount;
        this.operation = operation;
    }

    public class_2960 id() {
        return id;
    }

    public double amount() {
        return amount;
    }

    public class_1323 operation() {
        return operation;
    }

    public enum class_1323 {
        field_6328("add_value"),
        field_6330("add_multiplied_base"),
        field_6331("add_multiplied_total");

        private final String name;

        class_1323(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
