package event;

/**
 * Stateless DefaultsBase subtype sharing INSTANCE, though its constructor stays public.
 */
public final class PausedState extends DefaultsBase {
    public static final PausedState INSTANCE =new PausedState();

    public PausedState() {
        super();
    }
}
