// Stand-in for EMI's EmiPlugin (host API, not the product).
package dev.emi.emi.api;

public interface EmiPlugin {
	void register(EmiRegistry registry);
}
