// Stands in for a Firebase plugin's task-to-reply bridge (renamed tasks.TaskForwarder): hands a finished task's
// result (or only its completion) to a pigeon reply callback.
package tasks

import com.google.android.gms.tasks.Task
import nativebridge.ReplyCallback

class TaskForwarder {
    companion object {
        @JvmStatic
        fun forwardResult(task: Task<Any?>, callback: ReplyCallback?) {
            callback ?: return
            if (task.isSuccessful) {
                callback.invoke(Result.success(task.result))
            } else {
                callback.invoke(Result.failure(task.exception ?: Exception("Task failed")))
            }
        }

        @JvmStatic
        fun forwardCompletion(task: Task<Any?>, callback: ReplyCallback?) {
            callback ?: return
            if (task.isSuccessful) {
                callback.invoke(Result.success(null))
            } else {
                callback.invoke(Result.failure(task.exception ?: Exception("Task failed")))
            }
        }
    }
}
