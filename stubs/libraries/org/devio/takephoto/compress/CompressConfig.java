// Stands in for TakePhoto's CompressConfig: keeps its setting (the raw file is always kept).
package org.devio.takephoto.compress;

public class CompressConfig {
    private boolean reserveRaw = true;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableReserveRaw(Boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
