// Stands in for one of androidx.core's WindowInsetsCompat.Builder implementations as R8 renamed it: b() builds empty insets.
package N;

public class m0_2 extends l0_2 {
}
