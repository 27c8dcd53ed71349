/*
 * Stand-in for the Xiaomi game-center SDK's signed-in account; the stand-in never signs anyone in.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
