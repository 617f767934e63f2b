/*
 * Two-valued result marker for a task: success or failure.
 */
package com.tellalin.sdk.enums;

import androidx.annotation.Keep;

@Keep
public enum TaskResultType {
    TASK_RESULT_SUCCESS, TASK_RESULT_FAILURE
}
