package com.game.pop;

//参考D8脱糖
public final
class PermissionManager$$ExternalSyntheticApiModelOutline0 {
}
