/*
 * Checks that Gson maps a message page, with its paging fields, tips and items, onto MessageP.
 * is_self arrives as an int: only 1 makes is_self() true, while 0 and 2 both read false, and the
 * raw 2 still comes back from getIs_self(). An empty tip object still counts as one tip.
 */
package com.app.model.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.model.protocol.bean.MessageItemB;
import com.google.gson.Gson;

import org.junit.Test;

public class MessagePTest {

	@Test
	public void aMessagePageMapsWithOnlyOneAsSelf() {
		MessageP page = new Gson().fromJson("{\"error\": 0, \"total_pages\": 2, \"current_page\": 1, \"can_message\": true,"
				+ " \"tips\": [{}], \"list\": [{\"is_self\": 1, \"content\": \"你好\"}, {\"is_self\": 0}, {\"is_self\": 2}]}",
				MessageP.class);
		assertEquals(2, page.getTotal_pages());
		assertTrue(page.isCan_message());
		assertEquals(1, page.getTips().size());
		MessageItemB mine = page.getList().get(0);
		assertTrue(mine.is_self());
		assertEquals("你好", mine.getContent());
		// fields the server leaves out keep the item's defaults
		assertEquals(MessageItemB.MessageType.MessageNormal, mine.getMessageType());
		assertFalse(page.getList().get(1).is_self());
		assertFalse(page.getList().get(2).is_self());
		assertEquals(2, page.getList().get(2).getIs_self());
	}
}
