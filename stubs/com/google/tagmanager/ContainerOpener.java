// Stand-in for Google Tag Manager v3's ContainerOpener: no container can be fetched here, so the
// one kept on the device (Container) is opened at once.
package com.google.tagmanager;

public class ContainerOpener {

	public enum OpenType {
		PREFER_NON_DEFAULT, PREFER_FRESH
	}

	public interface ContainerFuture {
		Container get();
	}

	public static ContainerFuture openContainer(TagManager tagManager, String containerId, OpenType openType,
			Long timeoutMillis) {
		final Container container = new Container(tagManager.context, containerId);
		return new ContainerFuture() {
			public Container get() {
				return container;
			}
		};
	}
}
