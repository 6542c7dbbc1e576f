// Stands in for one of androidx.core's WindowInsetsCompat.Builder implementations as R8 renamed it: b() builds empty insets.
package N;

public class l0_2 extends k0_2 {
}
