package app.camera;

/**
 * Fourteen distinct singleton instances, compared by identity since the class defines no fields or
 * equality of its own.
 */
public final class ZoomPhase extends CameraAction {
    public static final ZoomPhase PHASE_A;
    public static final ZoomPhase PHASE_B;
    public static final ZoomPhase PHASE_C;
    public static final ZoomPhase PHASE_D;
    public static final ZoomPhase PHASE_E;
    public static final ZoomPhase PHASE_F;
    public static final ZoomPhase PHASE_G;
    public static final ZoomPhase PHASE_H;
    public static final ZoomPhase PHASE_I;
    public static final ZoomPhase PHASE_J;
    public static final ZoomPhase PHASE_K;
    public static final ZoomPhase PHASE_L;
    public static final ZoomPhase PHASE_M;
    public static final ZoomPhase PHASE_N;

    static {
        ZoomPhase zoomPhase = new ZoomPhase();
        PHASE_A = zoomPhase;
        ZoomPhase zoomPhase2 = new ZoomPhase();
        PHASE_B = zoomPhase2;
        ZoomPhase zoomPhase3 = new ZoomPhase();
        PHASE_C = zoomPhase3;
        ZoomPhase zoomPhase4 = new ZoomPhase();
        PHASE_D = zoomPhase4;
        ZoomPhase zoomPhase5 = new ZoomPhase();
        PHASE_E = zoomPhase5;
        ZoomPhase zoomPhase6 = new ZoomPhase();
        PHASE_F = zoomPhase6;
        ZoomPhase zoomPhase7 = new ZoomPhase();
        PHASE_G = zoomPhase7;
        ZoomPhase zoomPhase8 = new ZoomPhase();
        PHASE_H = zoomPhase8;
        ZoomPhase zoomPhase9 = new ZoomPhase();
        PHASE_I = zoomPhase9;
        ZoomPhase zoomPhase10 = new ZoomPhase();
        PHASE_J = zoomPhase10;
        ZoomPhase zoomPhase11 = new ZoomPhase();
        PHASE_K = zoomPhase11;
        ZoomPhase zoomPhase12 = new ZoomPhase();
        PHASE_L = zoomPhase12;
        ZoomPhase zoomPhase13 = new ZoomPhase();
        PHASE_M = zoomPhase13;
        ZoomPhase zoomPhase14 = new ZoomPhase();
        PHASE_N = zoomPhase14;
    }
}
