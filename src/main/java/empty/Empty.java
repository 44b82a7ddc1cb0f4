package empty;

/**
 * 空类
 */
public final class Empty {

}
