package com.bm001.arena.na.app.base.provider;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

@Keep
public class BuglyFileProvider extends FileProvider {
}
