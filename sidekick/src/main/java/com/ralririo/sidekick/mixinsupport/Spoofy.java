/*
 * Declares an integer spoof value that implementing objects expose through a getter and setter.
 */
package com.ralririo.sidekick.mixinsupport;

public interface Spoofy {

	int sidekick$getSpoof();
	void sidekick$setSpoof(int spoof);

}
