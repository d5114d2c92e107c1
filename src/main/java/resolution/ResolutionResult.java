/*
 * Pairs a resolution's result code with its data. Only Activity.RESULT_OK counts as success, so
 * cancellation and every other code count as failure.
 */
package resolution;

import android.app.Activity;
import android.content.Intent;

/**
 * What a resolution's screen answered: its result code and data.
 */
public final class ResolutionResult {
    private final int resultCode;
    private final Intent data;

    public ResolutionResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean isSuccess() {
        return resultCode == Activity.RESULT_OK;
    }

    public Intent getData() {
        return data;
    }
}
