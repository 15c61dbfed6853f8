// Plain stand-in for Minecraft's NbtCompound (intermediary name): named values; a missing number reads as zero.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2520 value) {
        values.put(key, value);
    }

    /**
     * Only a value stored as an int is read; Minecraft's NbtCompound also converts any other
     * stored number, where this stub gives 0.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Float value ? value : 0f;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
