package functional;

public interface Mapper<I,O> {
    O apply(I i);
}
