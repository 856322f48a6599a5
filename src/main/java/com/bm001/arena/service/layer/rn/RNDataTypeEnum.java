package com.bm001.arena.service.layer.rn;

/**
 * Selects what RNService.getData returns; the caller picks the result type.
 */
public enum RNDataTypeEnum {
    RN_VERSION_FUNCTION_CONFIG // rn的版本方法配置,相关说明查看VersionFunctionConfig
}
