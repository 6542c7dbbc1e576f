// Stand-in for a renamed class: the options of a layout spec.
package config;

public class Options {}
