package io.lanrara.common.util.dto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Ways of joining strings into one.
 */
public final class AppendStringSource {

    private AppendStringSource() {
    }

    /**
     * Trims each part and joins them with the split code. Blank parts are left out unless
     * keepBlank is set; with nothing to join the result is null.
     */
    public static class TrimAndAppend {
        protected final List<String> parts = new ArrayList<>();
        protected String splitCode = "";

        public TrimAndAppend(String first, boolean keepBlank, String... rest) {
            add(first, keepBlank);
            for (String part : rest) {
                add(part, keepBlank);
            }
        }

        private void add(String part, boolean keepBlank) {
            if (keepBlank || StringUtils.isNotBlank(part)) {
                parts.add(StringUtils.trimToEmpty(part));
            }
        }

        public TrimAndAppend splitCode(String splitCode) {
            this.splitCode = splitCode;
            return this;
        }

        @Override
        public String toString() {
            return parts.isEmpty() ? null : String.join(splitCode, parts);
        }
    }
}
