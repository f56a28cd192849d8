/*
 * Holds the resource base path that both matrix tests pass to initFramework.
 */
package org.dorledex.facilitator.ui.matrix.test;

interface Resource
	{
		final static String[] BASES =
			{
				"org/dorledex/facilitator/ui/matrix"
			};
	}
