/*
 * Copies non-empty policy-violation metadata into the shared ad state when the reporting flag is
 * on.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Map;

public final class PolicyViolationsHandler implements MetadataListener {
    public final AdState adState;

    public PolicyViolationsHandler(AdState stateProvider) {
        this.adState = stateProvider;
    }

    @Override
    public final void onMetadata(Map<String, String> metadata) {
        Flag<Boolean> reportingFlag = Flags.POLICY_VIOLATIONS_ENABLED;
        // When the flag is off, the metadata is ignored.
        if (!FlagRegistry.INSTANCE.store.get(reportingFlag).booleanValue()) return;

        String violations = metadata.get("policy_violations");
        if (TextUtils.isEmpty(violations)) return;

        AdState state = this.adState;

        // The write is made while holding the AdState's own monitor, so other code synchronized on
        // the same state sees a consistent value.
        synchronized (state) {
            state.policyViolations = violations;
        }
    }
}
