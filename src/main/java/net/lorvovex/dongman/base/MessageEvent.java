/*
 * Carries one EventBus message: the message string says what happened, and object and state are
 * optional extras that stay null when a shorter constructor is used. All fields are set only at
 * construction.
 */
package net.lorvovex.dongman.base;

/**
 * EventBus消息
 */
public class MessageEvent {
    private String message;
    private Object object;
    private Object state;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public MessageEvent(String message, Object object, Object state) {
        this.message = message;
        this.object = object;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }

    public Object getState() {
        return state;
    }
}
