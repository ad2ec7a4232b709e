/*
 * Finds the item in the asset xml files/single_item.xml whose id text equals pId, ignoring case,
 * and fills an ItemDescriptionModel with its title, content, attachment title, attachment item
 * title and attachment src paths. Each item's id must come before its other children: the id check
 * creates the model, and a mismatch stops reading that item. When several items match, each match
 * starts a new model, so the last one wins. If no item matches, or the file cannot be opened, the
 * result is null.
 */
package com.valvifen.cellatlas.handler;

import android.content.Context;
import android.util.Log;

import com.valvifen.cellatlas.modal.ItemDescriptionModel;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @Description: Parse the single_item.xml file and returns the
 *               itemDescriptionModal object
 */
public class ItemDescriptionDomHandler {

	private Context cntx;
	private String pId;
	private String TAG = getClass().getSimpleName();

	public ItemDescriptionDomHandler(Context ctx, String id) {
		this.cntx = ctx;
		this.pId = id;
	}

	public ItemDescriptionModel parseItemDescription() {
		
		ItemDescriptionModel itemDescriptionModal = null;
		ArrayList<String> attPath = null;

		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docbuilder;
		try (InputStream inputStream = cntx.getAssets().open(
					"xml files/single_item.xml")) {
			docbuilder = docFactory.newDocumentBuilder();
			Document doc = docbuilder.parse(inputStream);

			NodeList itemList = doc.getDocumentElement()
					.getElementsByTagName("item");
			Log.i(TAG, "Size items : " + itemList.getLength());

			for (int i = 0; i < itemList.getLength(); i++) {
				Node itemNode = itemList.item(i);
				NodeList itemElementsNodes = itemNode.getChildNodes();
				for (int j = 0; j < itemElementsNodes.getLength(); j++) {
					if (itemElementsNodes.item(j) != null
							&& itemElementsNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
						if (itemElementsNodes.item(j).getNodeName()
								.equalsIgnoreCase("id")) {
							// An id element with no text has no first child, and the resulting
							// exception ends the search.
							if (pId
									.equalsIgnoreCase(itemElementsNodes.item(j)
											.getFirstChild().getNodeValue())) {
								itemDescriptionModal = new ItemDescriptionModel();
								attPath = new ArrayList<String>();
								itemDescriptionModal
										.setId(itemElementsNodes.item(j)
												.getFirstChild().getNodeValue());
								Log.i(TAG,
										"id----: "
												+ itemElementsNodes.item(j)
														.getFirstChild()
														.getNodeValue());
							} else {
								// The break skips the rest of a non-matching item, so its title or
								// content cannot overwrite the model of an earlier match.
								break;
							}
						} else if (itemElementsNodes.item(j).getNodeName()
								.equalsIgnoreCase("title")) {
							Log.i(TAG,
									"id title : "
											+ itemElementsNodes.item(j)
													.getFirstChild()
													.getNodeValue());
							// If a title comes before any matching id, the model is still null and
							// the exception ends the parse.
							itemDescriptionModal.setTitle(itemElementsNodes
									.item(j).getFirstChild().getNodeValue());
						} else if (itemElementsNodes.item(j).getNodeName()
								.equalsIgnoreCase("content")) {
							Log.i(TAG,
									"id content : "
											+ itemElementsNodes.item(j)
													.getFirstChild()
													.getNodeValue());
							itemDescriptionModal.setContent(itemElementsNodes
									.item(j).getFirstChild().getNodeValue());
						} else if (itemElementsNodes.item(j).getNodeName()
								.equalsIgnoreCase("attachments")) {
							NodeList attachmentsNodeList = itemElementsNodes
									.item(j).getChildNodes();
							for (int k = 0; k < attachmentsNodeList.getLength(); k++) {
								// Text nodes are named "#text", so only named elements match here.
								if (attachmentsNodeList.item(k).getNodeName()
										.equalsIgnoreCase("title")) {
									Log.i(TAG,
											"Attachment title : "
													+ attachmentsNodeList
															.item(k)
															.getFirstChild()
															.getNodeValue());
									itemDescriptionModal
											.setTitleAttachment(attachmentsNodeList
													.item(k).getFirstChild()
													.getNodeValue());
								} else if (attachmentsNodeList.item(k)
										.getNodeName()
										.equalsIgnoreCase("attachment_items")) {
									NodeList attachmentItemsNodeList = attachmentsNodeList
											.item(k).getChildNodes();
									for (int l = 0; l < attachmentItemsNodeList
											.getLength(); l++) {
										if (attachmentItemsNodeList.item(l)
												.getNodeName()
												.equalsIgnoreCase(
														"attachment_item")) {
											NodeList attachmentItemNodeList = attachmentItemsNodeList
													.item(l).getChildNodes();
											for (int m = 0; m < attachmentItemNodeList
													.getLength(); m++) {
												if (attachmentItemNodeList
														.item(m)
														.getNodeName()
														.equalsIgnoreCase(
																"title")) {
													Log.i(TAG,
															"Attachment Item's title : "
																	+ attachmentItemNodeList
																			.item(m)
																			.getFirstChild()
																			.getNodeValue());
													// Each attachment_item title overwrites the previous
													// one, so only the last title is kept. The src
													// values, by contrast, all accumulate in attPath.
													itemDescriptionModal
															.setTitleAttachmentItem(attachmentItemNodeList
																	.item(m)
																	.getFirstChild()
																	.getNodeValue());
												} else if (attachmentItemNodeList
														.item(m).getNodeName()
														.equalsIgnoreCase("src")) {
													attPath.add(attachmentItemNodeList
															.item(m)
															.getFirstChild()
															.getNodeValue());
												}
											}
										}
									}
									// The same list object is set after each attachment_items
									// element, so the model sees every path collected for this
									// item.
									if (attPath != null)
										itemDescriptionModal
												.setAttachmentPath(attPath);

								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// After an exception, the model built so far, or null, is still returned.
			e.printStackTrace();
		}

		return itemDescriptionModal;
	}

}
