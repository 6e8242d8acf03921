/*
 * Carries a single string message as an EventBus event.
 */
package com.zy.kotlinMvvm.event

/**
 * EventBus 消息
 */
class EventBusMessages(val message: String) {
    override fun toString(): String {
        return "EventBusMessages(message='$message')"
    }
}
