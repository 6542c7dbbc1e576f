// Stands in for kotlinx.coroutines' shrunk Mutex internals (c_2: the lock, e(owner) unlocks; b_2: a waiter's continuation).
package La

class c_2 {
    @Volatile var locked = true
    fun e(owner: Any?) {
        locked = false
    }
}

class b_2
