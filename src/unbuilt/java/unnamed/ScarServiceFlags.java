/*
 * Declares one boolean flag, keyed by the given name, that defaults to false.
 */
package unnamed;

public abstract class ScarServiceFlags {
  public static final BooleanFlag limitScarServiceThread =
      BooleanFlag.create("gads:limit_scar_service_thread_ph:enabled", false);
}
