package com.selvenor.petalarm.ui.gallery.event

/**
 * Posted on EventBus when albums or their photos change, so album screens reload.
 */
class GalleryChangeEvent
