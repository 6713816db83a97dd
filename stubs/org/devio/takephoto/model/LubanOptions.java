// Stand-in for TakePhoto's Luban compression options: this stand-in does not compress, so the limits are only accepted.
package org.devio.takephoto.model;

public class LubanOptions {
    public static class Builder {
        public Builder setMaxHeight(int maxHeight) {
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public LubanOptions create() {
            return new LubanOptions();
        }
    }
}
