package com.elletra.akbox.extra.glide;

/**
 * 描述:图片加载功能的基类
 * <p>
 */
public interface IImageLoader {

}
