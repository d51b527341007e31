/*
 * Keeps listeners per key in one in-memory map. register adds a listener and removes it when its
 * owner is destroyed, and post calls every listener of the key with the value.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Hands a result from one screen to the listeners of its key, while their owner lives. */
object ResultBus {
    private val listeners = HashMap<String, MutableList<(Any?) -> Unit>>()

    fun register(key: String, owner: LifecycleOwner, listener: (Any?) -> Unit) {
        // The same lambda registered twice is kept twice and called twice.
        listeners.getOrPut(key) { mutableListOf() } += listener
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) listeners[key]?.remove(listener)
        })
    }

    fun post(key: String, value: Any?) {
        // Iterates over a copy, so a listener that registers or is removed during the call does
        // not break the loop; a key without listeners does nothing.
        listeners[key]?.toList()?.forEach { it(value) }
    }
}
