/*
 * Declares a contract whose implementers supply a begin hook and an end hook.
 */
package app.core.module.component.lifecycle;

public interface Lifecycle {
    void begin();
    void end();
}
