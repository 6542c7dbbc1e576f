package O1;

/** Stands in for a shortened library interface: takes a code and a payload. */
public interface b_2 {
    void h(int code, Object payload);
}
