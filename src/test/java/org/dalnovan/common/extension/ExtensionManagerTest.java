/*
 * Unit test of ExtensionManager's proxy, with no Spring context. Each probe handler appends its
 * name to a shared list when called, which records which handlers ran and in what order. The test
 * expects the following: an empty manager returns NOT_HANDLED, disabled handlers are skipped, and
 * lower priority numbers run first. A HANDLED result does not stop later handlers, and it becomes
 * the overall result.
 */
package org.dalnovan.common.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExtensionManagerTest {

    /**
     * Gives the proxy a method to dispatch, with a list argument that records each call.
     */
    interface ProbeHandler extends ExtensionHandler {
        ExtensionResultStatusType probe(List<String> calls);
    }

    /**
     * The returned handler always gives back the fixed status and enabled flag it was built with.
     */
    private ProbeHandler handler(String name, boolean enabled, ExtensionResultStatusType status) {
        return new ProbeHandler() {
            @Override
            public ExtensionResultStatusType probe(List<String> calls) {
                calls.add(name);
                return status;
            }

            @Override
            public boolean isEnabled() {
                return enabled;
            }
        };
    }

    @Test
    void proxyCallsTheEnabledHandlersInPriorityOrder() {
        ExtensionManager<ProbeHandler> manager = new ExtensionManager<ProbeHandler>(ProbeHandler.class) { };
        List<String> calls = new ArrayList<>();
        // With no handlers the proxy calls nothing and answers NOT_HANDLED.
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, manager.getProxy().probe(calls));

        // Registered out of priority order, so the result must come from sorting by priority.
        // "off" has the lowest number but is disabled.
        manager.registerHandler(handler("late", true, ExtensionResultStatusType.NOT_HANDLED), 300);
        manager.registerHandler(handler("off", false, ExtensionResultStatusType.HANDLED), 100);
        manager.registerHandler(handler("early", true, ExtensionResultStatusType.NOT_HANDLED), 200);
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, manager.getProxy().probe(calls));
        // "off" never appears, and "early" (200) comes before "late" (300).
        assertEquals(List.of("early", "late"), calls);

        // Priority 250 places the new handler between "early" and "late".
        manager.registerHandler(handler("handles", true, ExtensionResultStatusType.HANDLED), 250);
        calls.clear();
        assertEquals(ExtensionResultStatusType.HANDLED, manager.getProxy().probe(calls));
        // "late" still runs after "handles" returned HANDLED, so the chain is not cut short.
        assertEquals(List.of("early", "handles", "late"), calls);
    }
}
