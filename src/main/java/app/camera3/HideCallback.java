/*
 * Function0 bodies for DismissibleSheet, chosen by $r8$classId. Id 0 finishes hiding the sheet and
 * id 1 starts a dismiss.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HideCallback implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ DismissibleSheet this$0;

    public /* synthetic */ HideCallback(DismissibleSheet dismissibleSheet, int i) {
        this.$r8$classId = i;
        this.this$0 = dismissibleSheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                DismissibleSheet dismissibleSheet = this.this$0;
                // Skipped if the sheet was shown again before this ran, so a new show is not
                // undone.
                if (!dismissibleSheet.shown) {
                    // 8 is View.GONE. The translation is reset to 0, so the next show starts from
                    // the resting position.
                    dismissibleSheet.setVisibility(8);
                    dismissibleSheet.setTranslationY(0.0f);
                    Function1 resultCallback = dismissibleSheet.onHidden;
                    if (resultCallback != null) {
                        // FALSE is passed to onHidden on this path.
                        resultCallback.invoke(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            default:
                this.this$0.dismiss(true);
                return Unit.INSTANCE;
        }
    }
}
