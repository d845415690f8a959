/* Stand-in for the Taku (AnyThink) ad SDK: a show's scenario, kept as given. */
package com.anythink.core.api;

public class ATShowConfig {

    private final String scenarioId;

    private ATShowConfig(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public static class Builder {
        private String scenarioId;

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        /**
         * The ext is dropped here; the Taku SDK keeps it for the show.
         */
        public Builder showCustomExt(String ext) {
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(scenarioId);
        }
    }
}
