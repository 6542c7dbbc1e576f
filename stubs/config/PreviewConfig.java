// Stands in for PictureSelector's SelectorConfig preview flags (renamed config.PreviewConfig).
package config;

public class PreviewConfig {
    public boolean toggleBarsOnTap;
    public boolean exitAnimationEnabled = true;
}
