/*
 * Parses the asset xml files/game.xml into one GameModal per "cellclass" element and appends each
 * model to the caller's list. Each model takes its title, its singleitem_id text and the text of
 * every "src" child of "images". Child elements with other names are ignored, and a repeated title
 * or id overwrites the earlier one. When a parse error occurs, the models already appended stay in
 * the list, and the model being built is dropped.
 */
package com.valvifen.cellatlas.handler;

import android.content.Context;
import android.util.Log;

import com.valvifen.cellatlas.modal.GameModal;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameDomHandler {

	private Context ctx;
	private String TAG = getClass().getSimpleName();
	/**
	 * These fields hold the model and image list being built, and are replaced at the start of
	 * each cellclass.
	 */
	private GameModal gameModal = null;
	private ArrayList<String> gameImgs = null;

	public GameDomHandler(Context cntx) {
		this.ctx = cntx;
	}

	public void parseGameCases(ArrayList<GameModal> gameItemObjs) {
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docbuilder;
		try (InputStream instream = ctx.getAssets().open("xml files/game.xml")) {
			docbuilder = docFactory.newDocumentBuilder();
			Document doc = docbuilder.parse(instream);

			NodeList cellClassList = doc.getDocumentElement().getElementsByTagName(
					"cellclass");
			Log.i(TAG, "Cell Class tages-" + cellClassList.getLength());
			for (int i = 0; i < cellClassList.getLength(); i++) {
				gameModal = new GameModal();
				gameImgs = new ArrayList<String>();
				Node cellNode = cellClassList.item(i);
				NodeList cellClass = cellNode.getChildNodes();
				for (int j = 0; j < cellClass.getLength(); j++) {
					if (cellClass.item(j) != null
							&& cellClass.item(j).getNodeType() == Node.ELEMENT_NODE) {
						if (cellClass.item(j).getNodeName()
								.equalsIgnoreCase("title")) {
							Log.i(TAG,
									"Cell Class titles-"
											+ cellClass.item(j).getFirstChild()
													.getNodeValue());
							// A title element with no text has no first child, and the resulting
							// exception ends the parse.
							gameModal
									.setGameTitle(cellClass.item(j)
											.getFirstChild().getNodeValue());
						} else if (cellClass.item(j).getNodeName()
								.equalsIgnoreCase("singleitem_id")) {
							if (cellClass.item(j).getFirstChild() != null) {
								gameModal.setGameId(cellClass.item(j).getFirstChild()
										.getNodeValue());
								Log.i(TAG,
										"Cell id----"
												+ cellClass.item(j)
														.getFirstChild()
														.getNodeValue());
							} else {
								// An empty singleitem_id element gives the id "", not null.
								gameModal.setGameId("");
								Log.i(TAG, "Cell id----NULL");
							}
						} else if (cellClass.item(j).getNodeName()
								.equalsIgnoreCase("images")) {
							NodeList imglist = cellClass.item(j).getChildNodes();
							for (int k = 0; k < imglist.getLength(); k++) {
								// Whitespace text nodes are named "#text", so only src elements
								// match even without a node-type check.
								if (imglist.item(k).getNodeName()
										.equalsIgnoreCase("src")) {
									gameImgs.add(imglist.item(k)
											.getFirstChild().getNodeValue());
									Log.i(TAG,
											"Cell Images---"
													+ imglist.item(k)
															.getFirstChild()
															.getNodeValue());
								}
							}
							// The image path is set only when the cellclass has an images element.
							// Otherwise the model keeps whatever default GameModal gives.
							if (gameImgs != null) 
								gameModal.setGameImagesPath(gameImgs);
						}
					}
				}
				// Every cellclass adds a model, even one with no recognised children.
				gameItemObjs.add(gameModal);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
