// Stand-in for an obfuscated TalkingData SDK class (bz) that TDGAAccount calls when the first account id is
// stored. Nothing in the project tells what it does, so it does nothing.
package com.tendcloud.tenddata;

final class bz
{
	static void e()
	{
	}
}
