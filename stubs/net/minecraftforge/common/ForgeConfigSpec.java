// Stand-in for Forge's ForgeConfigSpec: config values with their defaults; no config file is read.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder comment(String comment) {
            return this;
        }

        /**
         * The path, min and max are ignored here, whereas Forge checks loaded values against the
         * range.
         */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class DoubleValue {
        private volatile double value;

        private DoubleValue(double value) {
            this.value = value;
        }

        public Double get() {
            return value;
        }

        public void set(Double value) {
            this.value = value;
        }
    }
}
