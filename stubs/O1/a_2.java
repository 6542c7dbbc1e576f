package O1;

/** Stands in for a shortened library class: holds its delegate in field c. */
public class a_2 {
    public Object c;
}
