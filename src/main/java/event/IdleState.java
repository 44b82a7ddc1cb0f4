/*
 * Stateless DefaultsBase subtype sharing INSTANCE; the constructor is also public.
 */
package event;

public final class IdleState extends DefaultsBase {
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super();
    }
}
