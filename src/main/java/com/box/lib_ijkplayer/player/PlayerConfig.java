package com.box.lib_ijkplayer.player;

/**
 * Options of a video view. cache: the video may be kept in a local cache (the platform player used
 * here streams without one); savingProgress: a video started again resumes where it was paused.
 */
public class PlayerConfig {

    final boolean cache;
    final boolean savingProgress;

    private PlayerConfig(PlayerConfigBuilder builder) {
        cache = builder.cache;
        savingProgress = builder.savingProgress;
    }

    public static class PlayerConfigBuilder {

        private boolean cache;
        private boolean savingProgress;

        public PlayerConfigBuilder enableCache() {
            cache = true;
            return this;
        }

        public PlayerConfigBuilder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
